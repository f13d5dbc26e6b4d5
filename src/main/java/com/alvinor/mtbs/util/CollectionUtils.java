package com.alvinor.mtbs.util;

import java.util.Collection;

/**
 * Collection checks.
 */
public class CollectionUtils {

	/** True when the collection is not null and holds at least one element. */
	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}
}
