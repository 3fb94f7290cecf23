// Stand-in for Tough As Nails: the five temperature levels.
package toughasnails.api.temperature;

public enum TemperatureLevel { ICY, COLD, NEUTRAL, WARM, HOT }
