/*
 * Two fixed constants, CN and EN, usable in switches.
 */
package unnamed;

public enum Language {
    CN, EN
}
