/*
 * A 54-slot page titled Morphs in gold; the manager argument is not stored and buildPage adds no
 * buttons, so the page opens empty.
 */
package com.torsalia.core.cosmetics.gui.page;

import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.inventorygui.InventoryGUI;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.utils.C;

public class MorphsPage extends InventoryGUIPage
{
	public MorphsPage(InventoryGUI gui, CosmeticsManager manager)
	{
		super(gui, 54, C.GOLD + "Morphs");
	}
	
	public void buildPage()
	{
		
	}
}
