/*
 * Lists every cosmetic the manager can refer to. Each constant pairs a display name with a
 * category, and the category decides which per-player slot the cosmetic occupies. CosmeticsManager
 * switches on getSubtype to pick the map it checks in has. It also keys its registry of prototype
 * cosmetics by these constants.
 */
package com.torsalia.core.cosmetics;

public enum CosmeticType {
    
    /******************************************************************************
     * COSTUMES
     ******************************************************************************/
    STORMTROOPER_COSTUME("Stormtrooper Costume", CosmeticSubtype.COSTUME),
    
    
    /******************************************************************************
     * GADGETS
     ******************************************************************************/
    EXPLODING_SHEEP("Exploding Sheep", CosmeticSubtype.GADGET),
    /**
     * Trampoline has no registry entry in CosmeticsManager.addCosmetics, so activating it finds
     * null and nothing happens.
     */
    TRAMPOLINE("Trampoline", CosmeticSubtype.GADGET), 
    
    
    /******************************************************************************
     * PARTICLES
     ******************************************************************************/
    BUTTERFLY_WINGS("Butterfly Wings", CosmeticSubtype.PARTICLE),
    CLOUD_WALK("Cloud Walk", CosmeticSubtype.PARTICLE), 
    END_VORTEX("End Vortex", CosmeticSubtype.PARTICLE),
    FLOWER("Flower", CosmeticSubtype.PARTICLE), 
    VOLCANO("Volcano", CosmeticSubtype.PARTICLE),
    USA_PARTICLE("USA", CosmeticSubtype.PARTICLE),
    LOVE_PARTICLE("Love", CosmeticSubtype.PARTICLE), 
    RAINBOW_PARTICLE("Rainbow", CosmeticSubtype.PARTICLE), 
    /**
     * Like TRAMPOLINE, this constant has no registry entry, so activate ignores it.
     */
    IMAGE_EFFECT("Image Effect", CosmeticSubtype.PARTICLE),
    
    
    /******************************************************************************
     * PETS
     ******************************************************************************/
    CAT("Cat Pet", CosmeticSubtype.PET), GOLEM("Golem Pet", CosmeticSubtype.PET), BABY_SLIME("Baby Slime Pet", CosmeticSubtype.PET), SLIME("Slime Pet", CosmeticSubtype.PET),
    BABY_WITHER("Baby Wither Pet", CosmeticSubtype.PET), SKELETON_HORSE("Skeleton Horse", CosmeticSubtype.PET), NYAN_SHEEP("Nyan Sheep", CosmeticSubtype.PET), 
    ;
    
    public enum CosmeticSubtype {
        /**
         * No constant uses MORPH, and CosmeticsManager.has answers false for it without consulting
         * any map.
         */
        COSTUME, GADGET, PARTICLE, PET, MORPH
    }

    /**
     * Display text, which can differ from the constant name; USA_PARTICLE shows as "USA".
     */
    private String _name;
    private CosmeticSubtype _type;

    CosmeticType(String name, CosmeticSubtype type) {
        _name = name;
        _type = type;
    }

    public String getName() {
        return _name;
    }

    public CosmeticSubtype getSubtype() {
        return _type;
    }
}
