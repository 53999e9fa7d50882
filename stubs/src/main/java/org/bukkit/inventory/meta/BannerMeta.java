/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;

public interface BannerMeta extends ItemMeta {
	DyeColor getBaseColor();

	void setBaseColor(DyeColor color);

	List<Pattern> getPatterns();

	void setPatterns(List<Pattern> patterns);
}
