package app.table;

class IdentityMapper extends app.util.MapAdapter
{
  IdentityMapper(PortConfigurator portconfigurator)
  {
    owner = portconfigurator;
  }

  /**
   * Returns the given object itself.
   *
   * @param obj the object that is used for this look up
   * @return <code>obj</code>
   */
  public Object get(Object obj) {
      // Every key maps to itself, including null.
      return obj;
  }

  private final PortConfigurator owner;
}
