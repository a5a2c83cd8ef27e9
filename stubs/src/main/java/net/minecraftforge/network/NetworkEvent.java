// Stand-in for Forge's NetworkEvent: its Context is what a packet handler gets.
package net.minecraftforge.network;

import net.minecraftforge.eventbus.api.Event;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent extends Event {
    public static class Context {
        private final NetworkDirection direction;
        private boolean packetHandled;

        public Context(NetworkDirection direction) {
            this.direction = direction;
        }


        /** Runs the work on the receiving side's main thread; here that is at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, Runnable::run);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
