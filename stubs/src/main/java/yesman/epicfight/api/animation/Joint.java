// Stand-in for Epic Fight 20.9: a named bone with its index in the pose array.
package yesman.epicfight.api.animation;

public record Joint(String name, int getId) {}
