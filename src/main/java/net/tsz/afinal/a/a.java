package net.tsz.afinal.a;

/**
 * Unchecked base exception, so callers need not declare or catch it.
 */
public class a extends RuntimeException {

}
