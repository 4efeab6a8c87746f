package org.bukkit.plugin;

/**
 * Stand-in for a registered service, not Bukkit itself.
 */
public class RegisteredServiceProvider<T> {

	private final T provider;

	RegisteredServiceProvider(T provider) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}
