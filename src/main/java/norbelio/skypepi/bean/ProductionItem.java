/*
 * Declares an empty class with no fields or methods.
 */
package norbelio.skypepi.bean;

public class ProductionItem {
}
