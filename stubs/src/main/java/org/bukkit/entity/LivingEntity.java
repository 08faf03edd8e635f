// Stand-in for the Bukkit API: an entity with attributes, such as a mob or a player.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);

    public LivingEntity(double maxHealth) {
        attributes.put(Attribute.MAX_HEALTH, new AttributeInstance(maxHealth));
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }
}
