// Stand-in (stubs/) for Vault's EconomyResponse; nothing here reads it.
package net.milkbowl.vault.economy;

public class EconomyResponse {
}
