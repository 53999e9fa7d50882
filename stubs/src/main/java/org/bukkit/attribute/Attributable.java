/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.attribute;

public interface Attributable {
	AttributeInstance getAttribute(Attribute attribute);
}
