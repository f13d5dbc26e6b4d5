/*
 * Realm-persisted search-history entry that pairs the searched word with the Date of the search.
 */
package com.alvinor.mtbs.newmatan.bean.realm;

import io.realm.RealmObject;

import java.util.Date;

public class RSearch extends RealmObject {
private String searchWord;
    /**
     * Held as a java.util.Date, a type Realm stores directly; it is null until setSearchTime is
     * called.
     */
    private Date searchTime;

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public Date getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(Date searchTime) {
        this.searchTime = searchTime;
    }
}
