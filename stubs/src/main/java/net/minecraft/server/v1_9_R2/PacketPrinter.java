/* Part of the stand-in server: renders a packet a player receives as one line of text. */
package net.minecraft.server.v1_9_R2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public final class PacketPrinter {
	private PacketPrinter() {
	}

	public static String kind(Object packet) {
		if (packet instanceof PacketPlayOutChat)
			return ((PacketPlayOutChat) packet).b == 2 ? "actionbar" : "chat";
		if (packet instanceof PacketPlayOutTitle)
			return ((PacketPlayOutTitle) packet).a.name().toLowerCase();
		return "packet";
	}

	public static String text(Object packet) {
		if (packet instanceof PacketPlayOutChat)
			return ((PacketPlayOutChat) packet).a.toPlainText();
		if (packet instanceof PacketPlayOutTitle) {
			IChatBaseComponent b = ((PacketPlayOutTitle) packet).b;
			return b == null ? "" : b.toPlainText();
		}
		return describe(packet);
	}

	/** The class name and its fields, as name=value. */
	public static String describe(Object o) {
		StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append(" {");
		boolean first = true;
		for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()))
					continue;
				try {
					f.setAccessible(true);
					Object v = f.get(o);
					sb.append(first ? "" : ", ").append(f.getName()).append('=').append(value(v));
					first = false;
				} catch (ReflectiveOperationException | RuntimeException e) {
					// a field the stand-in cannot read is left out
				}
			}
		}
		return sb.append('}').toString();
	}

	private static String value(Object v) {
		if (v == null)
			return "null";
		if (v instanceof int[])
			return Arrays.toString((int[]) v);
		if (v instanceof byte[])
			return Arrays.toString((byte[]) v);
		if (v instanceof Object[])
			return Arrays.deepToString((Object[]) v);
		if (v instanceof IChatBaseComponent)
			return ((IChatBaseComponent) v).toPlainText();
		return String.valueOf(v);
	}
}
