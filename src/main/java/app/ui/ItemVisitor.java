/*
 * Callback that WeakItemList.forEachItem applies to each still-reachable element.
 */
package app.ui;

interface ItemVisitor {
    void visit(Element2 item);
}
