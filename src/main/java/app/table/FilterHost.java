package app.table;

/**
 * What a {@link RejectAllFilter} is made for; the filter keeps it but does not read it.
 */
interface FilterHost {
}
