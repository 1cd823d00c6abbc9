/*
 * Appends a timestamped line to a text file for each block placed or broken, each kind behind its
 * own config flag. Both handlers read the flag from the plugin's config on every event and hand
 * the player, a verb and the block to log, which builds the line and appends it. A write failure
 * is printed to standard output and the event goes on unchanged.
 */
package telnevan.handydandy.listeners;

import telnevan.handydandy.HandyDandy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Logs placed blocks to place.txt and broken blocks to break.txt while Logs.Place and Logs.Break
 * are true.
 */
public class Event_Blocks implements Listener {
	
	/**
	 * Used only to read the config, so each flag is checked per block event.
	 */
	HandyDandy plugin;
	public Event_Blocks(HandyDandy plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		if (plugin.getConfig().getBoolean("Logs.Place")) {
			log("place.txt", event.getPlayer(), "placed", event.getBlock());
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		if (plugin.getConfig().getBoolean("Logs.Break")) {
			log("break.txt", event.getPlayer(), "broke", event.getBlock());
		}
	}
	
	private void log(String fileName, Player player, String action, Block block) {
		try {
			Calendar Current = Calendar.getInstance();
			// Calendar.MONTH counts from zero, so March gives 2 and is written as 3.
			int month = Current.get(Calendar.MONTH) + 1;
			int day = Current.get(Calendar.DAY_OF_MONTH);
			int hour = Current.get(Calendar.HOUR_OF_DAY);
			int minute = Current.get(Calendar.MINUTE);
			int second = Current.get(Calendar.SECOND);
			// The path is relative to the working directory; if plugins/HandyDandy is missing,
			// opening the file throws FileNotFoundException, which the catch below reports.
			File file = new File("plugins" + File.separator + "HandyDandy" + File.separator + fileName);
			if (!file.exists()) {
				FileOutputStream fos = new FileOutputStream(file);
				fos.flush();
				fos.close();
			}
			// Append mode keeps earlier lines; each call opens and closes the file.
			BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
			// Fields are not zero-padded, so bob placing stone at 1 2 3 at 14:05:09 on 7 March
			// gives "[3/7 - 14:5:9] <bob> placed STONE 1 2 3".
			bw.write("[" + month + "/" + day + " - " + hour + ":" + minute + ":" + second + "] <" + player.getDisplayName() + "> " + action + " " + block.getType() + " " + block.getX() + " " + block.getY() + " " + block.getZ());
			bw.newLine();
			bw.flush();
			bw.close();
		} catch (IOException ioe) {
			// Only the file name is printed; the exception and the lost line are not.
			System.out.println("error with " + fileName);
		}
	}
}
