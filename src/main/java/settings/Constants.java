/*
 * Holds one shared default ConfigValue built from 0.
 */
package settings;

import config.ConfigValue;

public abstract class Constants {

  public static final ConfigValue defaultValue = new ConfigValue(0);
}
