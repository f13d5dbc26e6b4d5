// Stands in for the com.bigkoo.convenientbanner library: gives ConvenientBanner a new Holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
