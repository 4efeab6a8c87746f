/*
 * Main plugin class. onEnable builds the shared helpers, looks up the Vault economy, registers
 * four command executors and four listeners, and writes the config defaults. It then rebuilds the
 * in-memory protected-chunk maps from the saved config and loads lang.yml. The executors read the
 * helpers and base permission through the getters in their constructors, so those fields must be
 * set first. The economy, the language config and its file are static fields that other classes
 * read directly.
 */
package com.Fenlavo.Bukkit.NationPlusPlus;

import com.Fenlavo.Bukkit.NationPlusPlus.Commands.CommandAdmin;
import com.Fenlavo.Bukkit.NationPlusPlus.Commands.CommandCheckBalances;
import com.Fenlavo.Bukkit.NationPlusPlus.Commands.CommandClaim;
import com.Fenlavo.Bukkit.NationPlusPlus.Commands.CommandNationBase;
import com.Fenlavo.Bukkit.NationPlusPlus.Listeners.CustomListener;
import com.Fenlavo.Bukkit.NationPlusPlus.Listeners.PlayerListener;
import com.Fenlavo.Bukkit.NationPlusPlus.Listeners.TownyListener;
import com.Fenlavo.Bukkit.NationPlusPlus.Listeners.WorldListener;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ChatUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.Lang;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.LocationUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.MiscUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ProtectedChunks;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.palmergames.bukkit.towny.Towny;
import com.palmergames.bukkit.towny.object.Coord;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class NationPlugin extends JavaPlugin {
	
	/**
	 * Stays null unless setupEconomy finds a registered provider. vaultSupport is set on its own
	 * in checkVault, only from whether the Vault plugin is present.
	 */
	public static Economy economy = null;
	
	public static YamlConfiguration LANG;
	public static File LANG_FILE;
	
	Towny towny;
	Vault vault;
	PluginManager pm;
	
	ChatUtils cu;
	LocationUtils lu;
	ProtectedChunks pc;
	MiscUtils mu;
	
	String bp;
	
	public boolean vaultSupport = false;
	
	public World townyWorld; // the world named by plugin.townyworld in the config
	
	Logger logger = Logger.getLogger("NationPlusPlus");
	/**
	 * Keyed by nation name, with one key holding many chunks; loadChunkMap logs its total entry
	 * count.
	 */
	public Multimap<String, Chunk> chunks = ArrayListMultimap.create();
	public List<Chunk> adminChunks = new ArrayList<Chunk>();
	
	public void onEnable(){
		pm = getServer().getPluginManager();		
		// ProtectedChunks and LocationUtils receive this instance and are built before the
		// executors at 321–324, whose constructors fetch them.
		pc = new ProtectedChunks(this);
		lu = new LocationUtils(this);
		cu = new ChatUtils();
		mu = new MiscUtils();
		// Must be set before CommandAdmin is built, because its constructor derives adminPerm from
		// this value.
		bp = "nationpp.";
		
		// The boolean result is ignored; a missing provider just leaves economy null.
		setupEconomy();

		getCommand("claimchunk").setExecutor(new CommandClaim(this));
		getCommand("nationppadmin").setExecutor(new CommandAdmin(this));
		getCommand("nationbase").setExecutor(new CommandNationBase(this));
		getCommand("checkbals").setExecutor(new CommandCheckBalances(this));

		checkTowny();
		checkVault();
		pm.registerEvents(new PlayerListener(this), this);
		pm.registerEvents(new CustomListener(this), this);
		pm.registerEvents(new TownyListener(this), this);
		pm.registerEvents(new WorldListener(this), this);
		
		// copyDefaults followed by saveConfig writes any keys missing from the bundled defaults
		// into the config file, so the loads below can read them.
		getConfig().options().copyDefaults(true);
		saveConfig();

        townyWorld = Bukkit.getWorld(getConfig().getString("plugin.townyworld"));
		
		// Chunk maps load after Towny is hooked and the config is saved, since they walk Towny's
		// nations and read the saved chunkdata. They load into townyWorld, so none load without it.
		if(townyWorld == null){ logger.severe("[NationPlusPlus] No world is named " + getConfig().getString("plugin.townyworld") + " (plugin.townyworld), so no chunks were loaded."); }
		else{
			loadChunkMap();
			loadAdminMap();
		}
		loadLang();
		
	}
	
	    private boolean setupEconomy()
	    {
	        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
	        if (economyProvider != null) {
	            economy = economyProvider.getProvider();
	        }
	 
	        return (economy != null);
	    }
	
	private void loadLang(){

        // On the first run the bundled lang.yml is copied in and the method returns early. That
        // path skips the default-filling below and leaves LANG and LANG_FILE unset for this run.
        // If there is no bundled resource, the empty file falls through and every key is filled
        // from Lang.
        File lang = new File(getDataFolder(), "lang.yml");
        if (!lang.exists()) {
            try {
                getDataFolder().mkdir();
                lang.createNewFile();
                InputStream defConfigStream = this.getResource("lang.yml");
                if (defConfigStream != null) {
                    YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                    defConfig.save(lang);
                    Lang.setFile(defConfig);
                    return;
                }
            } catch(IOException e) {
                e.printStackTrace();
                logger.severe("[NationPlusPlus] Couldn't create language file.");
                logger.severe("[NationPlusPlus] This is a fatal error. Now disabling");
                this.setEnabled(false);
            }
        }
        YamlConfiguration conf = YamlConfiguration.loadConfiguration(lang);
        // Each Lang key missing from the file gets its default, and the result is saved back so
        // the file lists every key.
        for(Lang item:Lang.values()) {
            if (conf.getString(item.getPath()) == null) {
                conf.set(item.getPath(), item.getDefault());
            }
        }
        Lang.setFile(conf);
        LANG = conf;
        LANG_FILE = lang;
        try {
            conf.save(getLangFile());
        } catch(IOException e) {
            logger.log(Level.WARNING, "[NationPlusPlus] Failed to save lang.yml.");
            logger.log(Level.WARNING, "[NationPlusPlus] Report this stack trace to PluginDev.");
            e.printStackTrace();
        }

	}
	
    public YamlConfiguration getLang() {
        return LANG;
    }

    public File getLangFile() {
        return LANG_FILE;
    }
	
	private void checkTowny(){
		// If Towny is absent, towny stays null, and nothing else in onEnable depends on this
		// check.
		Plugin townyP = pm.getPlugin("Towny");
		if(townyP != null && townyP instanceof Towny){
			this.towny = (Towny) townyP;
			logger.info("[NationPlusPlus] Towny plugin hooked.");
		}
	}
	private void checkVault(){
		Plugin vaultP = pm.getPlugin("Vault");
		if(vaultP != null && vaultP instanceof Vault){
			this.vault = (Vault) vaultP;
			// This is the flag CommandCheckBalances tests before it uses the static economy.
			vaultSupport = true;
			logger.info("[NationPlusPlus] Vault plugin hooked.");
		}
	}
	
	/**
	 * This is to parse chunk data from the nation chunks in the config
	 * and load them into the map.
	 */
	private void loadChunkMap(){

		logger.info("[NationPlusPlus] Loading chunk information into map...");
		
		// Only nations Towny currently knows are read, so config data for a nation name Towny
		// lacks is never loaded.
		for(Nation n : TownyUniverse.getDataSource().getNations()){
			// if the config doesn't contain the data or is null, just skip the shit out of it.
			if(!getConfig().contains("chunkdata." + n.getName() + ".chunkcoords") || (getConfig().getString("chunkdata." + n.getName() + ".chunkcoords") == null) || "".equals(getConfig().getString("chunkdata." + n.getName() + ".chunkcoords")) || "''".equals(getConfig().getString("chunkdata." + n.getName() + ".chunkcoords"))){ logger.info("[NationPlusPlus] No chunk data found for nation " + n.getName() + ", skipping."); continue; }
			
			String c = getConfig().getString("chunkdata." + n.getName() + ".chunkcoords");
			// An unclaim leaves empty entries, as in "1,1,,3,3" or ",2,2", and they are passed over.
			c = c.replaceAll("^,+|,+$", "");
			
			// Splitting on runs of commas drops inner empty entries, so "1,1,,3,3" becomes [1, 1,
			// 3, 3].
			String[] chunkCoords = c.split(",+");
			
			// check a second time because there still could be some random shit.
			if(chunkCoords.length <= 1) { logger.info("[NationPlusPlus] Not enough chunk data found for nation " + n.getName() + ", skipping."); continue; }
			
			else{
				// Entries are read in pairs, with index i as chunk x and i+1 as chunk z. For
				// example, "3,-2,4,-2" gives chunks (3,-2) and (4,-2); a last entry without its
				// pair is passed over.
				for(int i = 0; i + 1 < (chunkCoords.length); i+=2){
					// make sure each of the strings isn't null and is actually valid
					if(!"".equals(chunkCoords[i]) && (chunkCoords[i] != null) && !"".equals(chunkCoords[i + 1]) && (chunkCoords[i + 1] != null) && !",".equals(chunkCoords[i+1]) && !",".equals(chunkCoords[i])){
						
						// A non-integer entry throws NumberFormatException out of this method,
						// which stops the load for every later nation.
						Coord coords = new Coord(Integer.parseInt(chunkCoords[i]), Integer.parseInt(chunkCoords[i+1]));
						Chunk chunk = (Bukkit.getWorld(getConfig().getString("plugin.townyworld"))).getChunkAt(coords.getX(), coords.getZ());
						// The false flag marks nation chunks; the server load below passes true
						// under the name "server".
						this.pc.addProtected(n.getName(), chunk, false);
						
					}
				}
			}
			
		}
		logger.info("[NationPlusPlus] Chunk information loaded into map! Added " + (this.chunks.size()) + " chunks!");
	}
	
	/**
	 * This is to parse chunk data for admin protected chunks from the config
	 * and load them into the map.
	 * 
	 * We need to : coord --> Chunk
	 */
	private void loadAdminMap(){
		
		logger.info("[NationPlusPlus] Loading chunk information for server protected chunks...");
		
			// An absent or empty server entry ends the method before any chunk is added.
			if(!getConfig().contains("chunkdata.server.chunkcoords") || (getConfig().getString("chunkdata.server.chunkcoords") == null) || "".equals(getConfig().getString("chunkdata.server.chunkcoords"))){ logger.info("[NationPlusPlus] No chunk data found for the server protected chunks."); return; }
			
			// Empty entries that an unclaim leaves are passed over, as in loadChunkMap.
			String[] chunkCoords = getConfig().getString("chunkdata.server.chunkcoords").replaceAll("^,+|,+$", "").split(",+");
			
			for(int i = 0; i + 1 < chunkCoords.length; i+=2){
				// A trailing unpaired entry is skipped by the loop bound, as in loadChunkMap.
				Coord coords = new Coord(Integer.parseInt(chunkCoords[i]), Integer.parseInt(chunkCoords[i+1]));
				Chunk chunk = (Bukkit.getWorld(getConfig().getString("plugin.townyworld"))).getChunkAt(coords.getX(), coords.getZ());
				this.pc.addProtected("server", chunk, true);
			}
		
		logger.info("[NationPlusPlus] Chunk information loaded into map! Added " + (this.adminChunks.size()) + " chunks!");
	}
	
	/**
	 * Returns null when checkTowny found no Towny plugin.
	 */
	public Towny getTowny(){
		return this.towny;
	}
	
	public ProtectedChunks getProtectedChunkInformation(){
		return this.pc;
	}
	
	public ChatUtils getChatUtils(){
		return this.cu;
	}
	
	public LocationUtils getLocationUtils(){
		return this.lu;
	}
	
	public String getBasePerm(){
		return this.bp;
	}
	
	public MiscUtils getMiscUtils(){
		return mu;
	}
	
}
