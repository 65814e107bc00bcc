package config;

/**
 * Settings handed to a payment along with its order; the pay manager applies none yet.
 */
public class PayConfig {
}
