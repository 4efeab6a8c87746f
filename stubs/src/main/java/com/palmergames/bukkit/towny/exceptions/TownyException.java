package com.palmergames.bukkit.towny.exceptions;

/**
 * Stand-in for Towny's exception, not Towny itself.
 */
public class TownyException extends Exception {

	private static final long serialVersionUID = 1L;

	public TownyException(String message) {
		super(message);
	}
}
