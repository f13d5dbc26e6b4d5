package com.alvinor.mtbs.newmatan.components.pickerview.lib;

/**
 * The picker library's JSON helper: the same calls as
 * {@link com.alvinor.mtbs.newmatan.utils.GSONUtils}, reached under this package's name.
 */
public class GSONUtils extends com.alvinor.mtbs.newmatan.utils.GSONUtils {
}
