/*
 * Declares a class with no fields or methods.
 */
package norbelio.skypepi.bean;

public class EmergencyContact {
}
