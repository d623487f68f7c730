// Stand-in for Minecraft's net.minecraft.world.entity.Entity (host code).
package net.minecraft.world.entity;

public abstract class Entity {
}
