package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.EconomyException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Towny nation and its bank, not Towny itself.
 */
public class Nation {

	private final String name;
	private final Town capital;
	private final List<Town> towns = new ArrayList<Town>();
	private double balance;

	public Nation(String name, Town capital, double balance) {
		this.name = name;
		this.capital = capital;
		this.balance = balance;
		towns.add(capital);
		capital.setNation(this);
	}

	public String getName() {
		return name;
	}

	public Town getCapital() {
		return capital;
	}

	public List<Town> getTowns() {
		return towns;
	}

	/**
	 * The towns leave the nation.
	 */
	public void delete() {
		for (Town town : towns) {
			town.setNation(null);
		}
	}

	public double getHoldingBalance() throws EconomyException {
		return balance;
	}

	public boolean canPayFromHoldings(double amount) throws EconomyException {
		return balance >= amount;
	}

	/**
	 * Takes the amount out of the bank, when the bank holds it.
	 */
	public boolean pay(double amount, String reason) throws EconomyException {
		if (!canPayFromHoldings(amount)) {
			return false;
		}
		balance -= amount;
		return true;
	}

	public boolean setBalance(double amount, String reason) throws EconomyException {
		balance = amount;
		return true;
	}
}
