/*
 * Counts five emotion types, whose type IDs 1 to 5 are the field order of asArray. On first use it
 * lazily builds two caches from the fields: an array of (type, count) entries sorted by ascending
 * count, and the total. increaseType updates the field, the total and the array by the same delta,
 * shifting only the changed entry. getOrderedList hands out that order and clears the
 * order-changed flag. The caches are built only once, so after first use counts must change
 * through increaseType or syncData to stay in step with them.
 */
package com.zenberel.android.viewmodels;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class SocialEntityEmotionsInfo {
	public int NumberOfClappingHands;
	public int NumberOfRedHearts;
	public int NumberOfHappyFaces;
	public int NumberOfWorriedFaces;
	public int NumberOfLaughingCrying;
	/**
	 * Starts true, so hasOrderChanged reports a change until getOrderedList has been called once.
	 */
	private boolean hasOrderChanged = true;

	/**
	 * Pairs each count with index plus one as its key, so keys 1 to 5 match the cases in
	 * increaseType.
	 */
	private ArrayList<AbstractMap.SimpleEntry<Integer, Integer>> asList() {
		ArrayList<AbstractMap.SimpleEntry<Integer, Integer>> result = new ArrayList<>();
		int[] arr = asArray();
		for(int i = 0; i< arr.length; i++){
			result.add(new AbstractMap.SimpleEntry<Integer, Integer>(i+1,arr[i]));
		}
		return result;
	}
	public int[] asArray() {
		return new int[] { NumberOfClappingHands, NumberOfRedHearts, NumberOfHappyFaces, NumberOfWorriedFaces,
				NumberOfLaughingCrying };
	}
	/**
	 * Returns a new LinkedList, lowest count first, holding the same entry objects as the cache.
	 * Later increaseType calls change the values seen through an earlier list, but not that list's
	 * order.
	 */
	public LinkedList<AbstractMap.SimpleEntry<Integer, Integer>> getOrderedList() {
		AbstractMap.SimpleEntry<Integer, Integer>[] sortedArray = getSortedArray();
		hasOrderChanged = false;
		LinkedList<AbstractMap.SimpleEntry<Integer, Integer>> s = new LinkedList<AbstractMap.SimpleEntry<Integer, Integer>>();
		for(int i = 0; i< sortedArray.length; i++){
			s.add(sortedArray[i]);
		}
		return s;
	}
	/**
	 * Only getSortedArray assigns it in this class. After that, sortAfterChange reorders it in
	 * place.
	 */
	AbstractMap.SimpleEntry<Integer, Integer>[] sortedArrayNotDirectAccess;
	/**
	 * Collections.sort is stable, so equal counts keep type order. For example, counts 0,3,0,1,0
	 * give types 1,3,5,4,2.
	 */
	private AbstractMap.SimpleEntry<Integer, Integer>[] getSortedArray() {
		if(sortedArrayNotDirectAccess==null){
			ArrayList<AbstractMap.SimpleEntry<Integer, Integer>> list = asList();
			Collections.sort(list, new Comparator<AbstractMap.SimpleEntry<Integer, Integer>>() {
				@Override
				public int compare(AbstractMap.SimpleEntry<Integer, Integer> lhs, AbstractMap.SimpleEntry<Integer, Integer> rhs) {
					return lhs.getValue().compareTo(rhs.getValue());
				}
			});
			sortedArrayNotDirectAccess = list.toArray(new AbstractMap.SimpleEntry[list.size()]);
		}
		return sortedArrayNotDirectAccess;
	}
	/**
	 * Makes sure the cache exists, then reports whether the order changed since the last
	 * getOrderedList.
	 */
	public boolean hasOrderChanged(){
		getSortedArray();
		return hasOrderChanged;
	}
	/**
	 * Builds the sorted cache and total from the pre-change fields first, so both can then be
	 * moved by the same delta. An ID outside 1 to 5 changes no field and no entry but still
	 * changes the total. A negative count decreases.
	 */
	public synchronized void increaseType(long socialEntityEmotionTypeID, int increaseCount) {
		getSortedArray();
		getTotal();
		switch ((int) socialEntityEmotionTypeID) {
		case 1:
			NumberOfClappingHands += increaseCount;
			break;
		case 2:
			NumberOfRedHearts += increaseCount;
			break;
		case 3:
			NumberOfHappyFaces += increaseCount;
			break;
		case 4:
			NumberOfWorriedFaces += increaseCount;
			break;
		case 5:
			NumberOfLaughingCrying += increaseCount;
			break;
		}
		increaseTotal(increaseCount);
		sortAfterChange(socialEntityEmotionTypeID,increaseCount);
	}

	/**
	 * Adds increaseCount to the changed entry, then moves it toward the end while it exceeds its
	 * next neighbour, or toward the start while it is below its previous neighbour. Example: counts
	 * 1, 2, 4 where the 1 gains 3. It swaps past 2 and stops at 4,
	 * giving 2, 4, 4.
	 */
	private void sortAfterChange(long socialEntityEmotionTypeID, int increaseCount) {
		AbstractMap.SimpleEntry<Integer, Integer>[] sortedArray = getSortedArray();
		AbstractMap.SimpleEntry<Integer,Integer> changedItem = null;
		int changedIndex = -1;
		for(int i = 0; i< sortedArray.length; i++){
			AbstractMap.SimpleEntry<Integer, Integer> entry = sortedArray[i];
			// The Integer key is unboxed and widened to long for this comparison.
			if(entry.getKey() == socialEntityEmotionTypeID) {
				changedItem = entry;
				changedIndex = i;
				break;
			}
		}
		if(changedItem!=null){
			// an emotion that had no count before makes the order change
			hasOrderChanged = hasOrderChanged || changedItem.getValue()==0;
			changedItem.setValue(changedItem.getValue() + increaseCount);
			//now sort our counter structure to order item by importance
			for(int i = changedIndex; i< sortedArray.length-1; i++) {
				if (changedItem.getValue() > sortedArray[i + 1].getValue()) {
					hasOrderChanged = true;
					sortedArray[i] = sortedArray[i + 1];
					sortedArray[i + 1] = changedItem;
				} else {
					//No more changes made
					break;
				}
			}
			// Handles decreases. For example, counts 2,4,5 where the 5 loses 4 swap down to 1,2,4.
			// After an upward move, the entry's value is at least the count before changedIndex,
			// so this loop stops at once.
			for(int i = changedIndex; i > 0; i--) {
				if (changedItem.getValue() < sortedArray[i - 1].getValue()) {
					hasOrderChanged = true;
					sortedArray[i] = sortedArray[i - 1];
					sortedArray[i - 1] = changedItem;
				} else {
					break;
				}
			}
		}
	}
	/**
	 * increaseType has already called getTotal, so this adds to the pre-change total.
	 */
	private void increaseTotal(int increaseCount) {
		total = getTotal() + increaseCount;

	}
	/**
	 * -1 marks a total not yet summed from the fields.
	 */
	private long total = -1l;

	/**
	 * Sums the five fields once (for example 2+0+1+0+4 = 7), then returns the cached value that
	 * increaseTotal keeps current.
	 */
	public long getTotal() {
		if (total == -1l) {
			total = 0l;
			for (int i : asArray()) {
				total += i;
			}
		}
		return total;
	}

	/**
	 * Applies each difference as a delta through increaseType, so the caches and the flag follow.
	 * For example, 3 here against 5 in data for type 2 calls increaseType(2, 2). It reads data's
	 * fields, not its caches, and returns true if any count differed.
	 */
	public boolean syncData(SocialEntityEmotionsInfo data) {
		int[] my = asArray();
		int[] other = data.asArray();
		boolean changesDone = false;
		for(int i = 0;i<my.length;i++){
			if(my[i]!=other[i]) {
				increaseType(i + 1, other[i] - my[i]);
				changesDone = true;
			}
		}
		return changesDone;
	}

}
