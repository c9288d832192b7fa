/*
 * An unchecked exception with no members of its own; ViewException extends it.
 */
package net.tsz.afinal.exception;

public class AfinalException extends RuntimeException {

}
