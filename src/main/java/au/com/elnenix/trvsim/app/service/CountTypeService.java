/*
 * Declares a public class that has no fields, constructors or methods.
 */
package au.com.elnenix.trvsim.app.service;

public class CountTypeService {
}
