package app.table;

/**
 * Maps a property value of a source {@link ShapeHitBox} to a value for a target {@link ShapeHitBox}.
 */
public interface PropertyValueMapper {
  /**
   * Maps the property value of the specified source element to a value for the given target element. 
   * @param source the source element
   * @param property the property of <code>source</code>
   * @param target the target element to be used for the returned value
   * @return a value for <code>target</code>
   */
  Object mapValue(ShapeHitBox source, Object property, ShapeHitBox target);
}
