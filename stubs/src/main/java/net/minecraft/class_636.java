// Stand-in for Minecraft's ClientPlayerInteractionManager (intermediary class_636): passes each action to the client
// player and, as the network would, to the server player.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) {
        this.client = client;
    }

    public void method_2897(class_1657 player) {
        client.serverPlayer().method_6075();
        player.method_6075();
    }

    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        class_1269 result = useItem(player, hand);
        useItem(client.serverPlayer(), hand);
        return result;
    }

    /** The callbacks first; on PASS, the item's own use, unless the item is cooling down. */
    private static class_1269 useItem(class_1657 player, class_1268 hand) {
        class_1271<class_1799> result = UseItemCallback.EVENT.invoker().interact(player, player.method_37908(), hand);
        class_1799 stack = player.method_5998(hand);
        if (result.method_5467() != class_1269.field_5811 || player.method_7357().method_7904(stack.method_7909())) {
            return result.method_5467();
        }
        return stack.method_7909().method_7836(player.method_37908(), player, hand).method_5467();
    }

    /** A refusal on the client sends nothing; the server breaks the block when its callbacks pass. */
    public boolean method_2910(class_2338 pos, class_2350 direction) {
        if (!attackPasses(client.field_1724, pos, direction) || !attackPasses(client.serverPlayer(), pos, direction)) {
            return false;
        }
        // The block breaks at once here; Minecraft's survival breaking builds progress over ticks.
        client.server.world.brokenBlocks.add(pos);
        client.crosshairTarget = null;
        return true;
    }

    private static boolean attackPasses(class_1657 player, class_2338 pos, class_2350 direction) {
        return AttackBlockCallback.EVENT.invoker()
                .interact(player, player.method_37908(), class_1268.field_5808, pos, direction) == class_1269.field_5811;
    }
}
