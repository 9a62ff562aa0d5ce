/*
 * Empty type. ToolInitializer's second constructor takes one as an argument and ignores it.
 */
package app.table;

class Sentinel {
}
