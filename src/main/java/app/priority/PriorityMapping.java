/*
 * Keeps a fixed two-way mapping between three Priority constants and the ints 0 to 2. The reverse
 * table is built from the forward one once, at class load.
 */
package app.priority;

import android.util.SparseArray;

import app.encoding.Priority;

import java.util.EnumMap;

public final class PriorityMapping {

  public static EnumMap<Priority, Integer> valueByPriority = new EnumMap<Priority, Integer>(Priority.class);
  public static SparseArray<Priority> priorityByValue = new SparseArray<Priority>();

  static {
    valueByPriority.put(Priority.DEFAULT, 0);
    valueByPriority.put(Priority.VERY_LOW, 1);
    valueByPriority.put(Priority.HIGHEST, 2);

    for (Priority priority : valueByPriority.keySet()) {
      priorityByValue.append(valueByPriority.get(priority), priority);
    }
  }

  /**
   * Null, or any Priority not put above, throws instead of returning a default.
   */
  public static int toValue(Priority priority) {
    Integer priorityValue = valueByPriority.get(priority);
    if (priorityValue == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    return priorityValue;
  }

  /**
   * Only 0, 1 and 2 resolve, e.g. 2 gives HIGHEST; any other value throws.
   */
  public static Priority fromValue(int value) {
    Priority priority = priorityByValue.get(value);
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + value);
    }

    return priority;
  }

}
