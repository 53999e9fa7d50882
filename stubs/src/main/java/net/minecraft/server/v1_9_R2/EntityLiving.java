/* Stand-in for the NMS living entity. */
package net.minecraft.server.v1_9_R2;

public abstract class EntityLiving extends Entity {
	private float health = 20;
	/**
	 * Unlike NMS, max health is this field, not the generic.maxHealth attribute.
	 */
	private float maxHealth = 20;
	public int noDamageTicks;

	public EntityLiving(World world) {
		super(world);
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0, Math.min(health, maxHealth));
	}

	public float getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(float max) {
		maxHealth = max;
		health = Math.min(health, max);
	}

	/**
	 * This is fixed at 1.62 for every kind; NMS derives it from the entity's height.
	 */
	public float getHeadHeight() {
		return 1.62F;
	}

	/** The item in a slot, read from the Bukkit entity's equipment. */
	public ItemStack getEquipment(EnumItemSlot slot) {
		org.bukkit.inventory.EntityEquipment e = ((org.bukkit.entity.LivingEntity) getBukkitEntity()).getEquipment();
		org.bukkit.inventory.ItemStack item = slot == EnumItemSlot.MAINHAND ? e.getItemInMainHand() : slot == EnumItemSlot.OFFHAND ? e.getItemInOffHand()
				: slot == EnumItemSlot.FEET ? e.getBoots() : slot == EnumItemSlot.LEGS ? e.getLeggings() : slot == EnumItemSlot.CHEST ? e.getChestplate() : e.getHelmet();
		return item == null ? null : new ItemStack(item);
	}

	private final java.util.Map<IAttribute, AttributeInstance> attributes = new java.util.concurrent.ConcurrentHashMap<>();

	public AttributeInstance getAttributeInstance(IAttribute attribute) {
		return attributes.computeIfAbsent(attribute, AttributeInstance::new);
	}
}
