/*
 * Declares a permission name as a string constant for code references.
 */
package com.alvinor.mtbs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.alvinor.mtbs.permission.JPUSH_MESSAGE";
  }
}
