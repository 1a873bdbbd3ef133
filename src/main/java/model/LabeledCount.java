/*
 * Immutable pair of a non-null label and an integer count, both set once in the constructor.
 */
package model;

import androidx.annotation.NonNull;

public final class LabeledCount {
  private final String label;
  private final int count;

  public LabeledCount(@NonNull String label, int count) {
    this.label = label;
    this.count = count;
  }

  public String getLabel() {
    return label;
  }

  public int getCount() {
    return count;
  }
}
