// Stand-in for Forge's Capability: a named kind of handler that block entities, entities and items can expose.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    public String toString() {
        return "Capability[" + name + "]";
    }
}
