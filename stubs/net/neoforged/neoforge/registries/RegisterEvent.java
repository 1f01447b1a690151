// Stand-in for NeoForge's RegisterEvent, posted on the mod bus at load; deferred registers create their entries then.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {}
