/*
 * Grants stages automatically when a matching trigger event happens, and runs the action command
 * of each stage whose grant succeeds. The index starts empty, so fire() does nothing until
 * reindex() has been called with the stage config. fire() then looks up stages by trigger type and
 * target, grants them through GateManager, and runs their command as the server.
 */
package io.github.drarito.namespacegater.trigger;

import io.github.drarito.namespacegater.GateManager;
import io.github.drarito.namespacegater.config.Stage;
import io.github.drarito.namespacegater.config.StageConfig;
import io.github.drarito.namespacegater.config.TriggerType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TriggerManager {

  private static final Logger LOGGER = LoggerFactory.getLogger("NamespaceGater/Trigger");

  private static final String PLAYER_PLACEHOLDER = "%player%";

  private final GateManager manager;
  private final MinecraftServer server;

  // triggerable stages by trigger type and target, from the last reindexed config
  private Map<TriggerType, Map<String, List<Stage>>> index = Map.of();

  public TriggerManager(GateManager manager, MinecraftServer server) {
    this.manager = manager;
    this.server = server;
  }

  /**
   * Rebuilds the whole index and swaps it in at once, so stages removed from the config stop
   * triggering. Stages that share a type and target end up in one list in config order.
   */
  public void reindex(StageConfig stageConfig) {
    Map<TriggerType, Map<String, List<Stage>>> built = new EnumMap<>(TriggerType.class);
    for (Stage stage : stageConfig.stages()) {
      TriggerType type = stage.triggerType();
      if (type == TriggerType.NONE || stage.triggerTarget().isEmpty()) {
        continue; // stage has no trigger
      }
      built.computeIfAbsent(type, t -> new HashMap<>())
          .computeIfAbsent(stage.triggerTarget(), t -> new ArrayList<>())
          .add(stage);
    }
    this.index = built;
  }

  /**
   * Matches type and target exactly, and unknown keys do nothing. The action runs only for stages
   * where manager.grant returns true.
   */
  public void fire(TriggerType type, String target, class_1657 player) {
    Map<String, List<Stage>> byTarget = index.get(type);
    if (byTarget == null) {
      return;
    }
    List<Stage> candidates = byTarget.get(target);
    if (candidates == null) {
      return;
    }
    for (Stage stage : candidates) {
      if (manager.grant(stage.id())) {
        runAction(stage, player);
      }
    }
  }

  private void runAction(Stage stage, class_1657 player) {
    String command = stage.actionCommand();
    if (command.isBlank()) {
      return;
    }
    // Replaces every %player% with the player's name, so "give %player% apple" for a player named
    // Sam becomes "give Sam apple".
    String resolved = command.replace(PLAYER_PLACEHOLDER, player.method_7334().getName());

    // Runs with the server's own command source. A RuntimeException is logged and swallowed, so
    // one failing command doesn't stop the remaining candidates in fire().
    class_2168 source = server.method_3739();
    try {
      server.method_3734().method_44252(source, resolved);
    } catch (RuntimeException e) {
      LOGGER.warn("Stage \"{}\" has an actionCommand that failed to run: {}", stage.id(), resolved, e);
    }
  }
}
