package com.amplifyframework.geo.models;

import androidx.core.util.ObjectsCompat;

/**
 * Searching over a non-empty area is defined as searching over either a bounding box or near a location.
 */
public final class SearchArea {
  private final BoundingBox boundingBox;
  private final Coordinates biasPosition;

  /**
   * Only near and within call this, so exactly one of the two fields is non-null and the other is
   * always null.
   */
  private SearchArea(BoundingBox boundingBox, Coordinates biasPosition) {
    this.boundingBox = boundingBox;
    this.biasPosition = biasPosition;
  }

  /**
   * Creates a <code>bias near</code> search area to be used within a query. The results will have higher relevance
   * the closer the results are to a certain point.
   *
   * @param point Coordinates used as a point that results will be biased towards.
   * @return A built <code>biasNear</code> search area.
   */
  public static SearchArea near(Coordinates point) {
    // A null point throws NullPointerException here, so a bias area never holds a null position.
    return new SearchArea(null, ObjectsCompat.requireNonNull(point));
  }

  /**
   * Creates a <code>bounding box</code> search area to be used within a query. Results will only be returned within
   * this area.
   *
   * @param boundingBox bounding box to search within
   * @return A built <code>boundingBox</code> search area.
   */
  public static SearchArea within(BoundingBox boundingBox) {
    // A null box throws here, so a bounding-box area never holds a null box.
    return new SearchArea(ObjectsCompat.requireNonNull(boundingBox), null);
  }

  public BoundingBox getBoundingBox() {
    return boundingBox;
  }

  public Coordinates getBiasPosition() {
    return biasPosition;
  }

  @Override
  public String toString() {
    return "SearchArea{" +
        "boundingBox=" + boundingBox +
        ", biasPosition=" + biasPosition +
        '}';
  }

  @Override
  public boolean equals(Object thatObject) {
    if (this == thatObject) {
      return true;
    }
    if (thatObject == null || getClass() != thatObject.getClass()) {
      return false;
    }
    SearchArea that = (SearchArea) thatObject;
    // Both fields must match, so a bias area never equals a bounding-box area, because one side
    // always holds null.
    return ObjectsCompat.equals(boundingBox, that.boundingBox) &&
        ObjectsCompat.equals(biasPosition, that.biasPosition);
  }

  @Override
  public int hashCode() {
    return ObjectsCompat.hash(boundingBox, biasPosition);
  }
}
