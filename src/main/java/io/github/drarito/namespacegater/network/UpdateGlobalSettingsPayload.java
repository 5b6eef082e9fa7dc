/*
 * Carries the eight global enforcement settings across the network as one packet and converts to
 * and from the Enforcement config record, so both ends hold the same values. from() builds a
 * packet from the current settings. STREAM_CODEC turns it into bytes and back. toEnforcement()
 * rebuilds the settings on the receiving side.
 */
package io.github.drarito.namespacegater.network;

import io.github.drarito.namespacegater.NamespaceGater;
import io.github.drarito.namespacegater.config.Enforcement;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record UpdateGlobalSettingsPayload(
    boolean blockInteractions,
    boolean blockBreaking,
    boolean blockPlacing,
    boolean blockEntitySpawns,
    boolean blockEquipping,
    boolean blockAttacking,
    boolean bypassForOperators,
    String blockedMessage
) implements class_8710 {

  /**
   * Packet type id, namespaced under the mod id with the path "update_global_settings".
   * method_56479 reports it as this packet's type.
   */
  public static final class_8710.class_9154<UpdateGlobalSettingsPayload> TYPE =
      new class_8710.class_9154<>(class_2960.method_60655(NamespaceGater.MOD_ID, "update_global_settings"));

  public static final class_9139<class_9129, UpdateGlobalSettingsPayload> STREAM_CODEC =
      class_9139.method_56437(
          (buf, p) -> {
            buf.method_52964(p.blockInteractions);
            buf.method_52964(p.blockBreaking);
            buf.method_52964(p.blockPlacing);
            buf.method_52964(p.blockEntitySpawns);
            buf.method_52964(p.blockEquipping);
            buf.method_52964(p.blockAttacking);
            buf.method_52964(p.bypassForOperators);
            buf.method_10814(p.blockedMessage);
          },
          buf -> new UpdateGlobalSettingsPayload(
              buf.readBoolean(),
              buf.readBoolean(),
              buf.readBoolean(),
              buf.readBoolean(),
              buf.readBoolean(),
              buf.readBoolean(),
              buf.readBoolean(),
              buf.method_19772()));

  /**
   * Copies each Enforcement field into the packet in constructor order. toEnforcement() is its
   * inverse, so a round trip gives back equal field values.
   */
  public static UpdateGlobalSettingsPayload from(Enforcement enforcement) {
    return new UpdateGlobalSettingsPayload(
        enforcement.blockInteractions(),
        enforcement.blockBreaking(),
        enforcement.blockPlacing(),
        enforcement.blockEntitySpawns(),
        enforcement.blockEquipping(),
        enforcement.blockAttacking(),
        enforcement.bypassForOperators(),
        enforcement.blockedMessage());
  }

  public Enforcement toEnforcement() {
    return new Enforcement(
        blockInteractions,
        blockBreaking,
        blockPlacing,
        blockEntitySpawns,
        blockEquipping,
        blockAttacking,
        bypassForOperators,
        blockedMessage);
  }

  @Override
  public class_8710.class_9154<UpdateGlobalSettingsPayload> method_56479() {
    return TYPE;
  }
}
