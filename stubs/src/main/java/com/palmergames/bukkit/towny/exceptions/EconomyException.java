package com.palmergames.bukkit.towny.exceptions;

/**
 * Stand-in for Towny's bank exception, not Towny itself.
 */
public class EconomyException extends Exception {

	private static final long serialVersionUID = 1L;
}
