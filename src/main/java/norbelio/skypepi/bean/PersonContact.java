/*
 * An empty class with no fields or methods, so it stores and builds nothing.
 */
package norbelio.skypepi.bean;

public class PersonContact 
{
}
