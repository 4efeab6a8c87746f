package com.palmergames.bukkit.towny.exceptions;

/**
 * Stand-in for Towny's unknown-name exception, not Towny itself.
 */
public class NotRegisteredException extends TownyException {

	private static final long serialVersionUID = 1L;

	public NotRegisteredException(String message) {
		super(message);
	}
}
