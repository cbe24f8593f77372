/*
 * Collection helpers that accept null: a null collection counts as empty with size 0, and sorting
 * a null list does nothing.
 */
package com.brivezo.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CollectionUtil {

	private CollectionUtil() {
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static int size(Collection<?> collection) {
		return collection == null ? 0 : collection.size();
	}

	/** Sorts in place; a null list is left alone. */
	public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
		if (list != null) {
			// Collections.sort is stable, so elements the comparator finds equal keep their order.
			Collections.sort(list, comparator);
		}
	}
}
