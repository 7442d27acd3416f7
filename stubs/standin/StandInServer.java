// Stand-in (stubs/) for a Minecraft server: loads the plug-in named by plugin.yml, runs ticks
// (20 a second) and reads console commands, one a line, from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {
    public final StandInEconomy economy = new StandInEconomy();
    public final List<Recipe> recipes = new ArrayList<>();
    public final List<Listener> listeners = new ArrayList<>();
    public Plugin plugin;
    private final File folder;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private long tick;

    private record Handler(Listener listener, Method method, EventHandler info) {}

    private class Task implements BukkitTask {
        final Runnable run;
        final long period;
        final boolean async;
        long next;

        Task(Runnable run, long delay, long period, boolean async) {
            this.run = run;
            this.next = tick + Math.max(1, delay);
            this.period = period;
            this.async = async;
        }

        public void cancel() { tasks.remove(this); }
    }

    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "run"));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.command(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        server.disable();
    }

    public void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin loaded = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        loaded.init(this, new File(folder, "plugins/" + name), name);
        plugin = loaded;
        System.out.println("Enabling " + name);
        loaded.onEnable();
    }

    public void disable() {
        if (plugin != null) disablePlugin(plugin);
    }

    public void command(String line) {
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "" -> { }
            case "join" -> players.put(a[1], new StandInPlayer(a[1], new Location(
                    Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]))));
            case "quit" -> {
                player(a[1]).online = false;
                players.remove(a[1]);
            }
            case "craft" -> craft(player(a[1]), Arrays.copyOfRange(a, 2, 11));
            case "hold" -> player(a[1]).getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
            case "swap" -> {
                PlayerInventory inv = player(a[1]).getInventory();
                ItemStack main = inv.getContents()[inv.getHeldItemSlot()];
                inv.setItem(inv.getHeldItemSlot(), inv.getItemInOffHand());
                inv.setItemInOffHand(main);
            }
            case "use" -> {
                PlayerInventory inv = player(a[1]).getInventory();
                boolean off = a.length > 2 && a[2].equals("off");
                callEvent(new PlayerInteractEvent(player(a[1]), off ? inv.getItemInOffHand() : inv.getContents()[inv.getHeldItemSlot()],
                        off ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND));
            }
            case "kill" -> {
                StandInPlayer victim = player(a[2]);
                victim.killer = a[1].equals("-") ? null : player(a[1]);
                System.out.println("[death] " + a[2] + (victim.killer == null ? " died" : " was slain by " + a[1]));
                callEvent(new PlayerDeathEvent(victim));
            }
            case "wait" -> {
                for (long end = tick + 20 * Long.parseLong(a[1]); tick < end; ) tick();
            }
            case "look" -> look(player(a[1]));
            default -> System.out.println("unknown command: " + a[0]
                    + " (join, quit, craft, hold, swap, use, kill, wait, look, stop)");
        }
    }

    public StandInPlayer player(String name) {
        StandInPlayer p = players.get(name);
        if (p == null) throw new IllegalArgumentException("unknown player: " + name);
        return p;
    }

    private void craft(StandInPlayer p, String[] names) {
        Material[] grid = Arrays.stream(names).map(n -> n.equals("-") ? null : Material.valueOf(n)).toArray(Material[]::new);
        ItemStack result = recipes.stream().filter(r -> matches(r, grid)).findFirst().map(Recipe::getResult).orElse(null);
        ItemStack[] slots = p.getInventory().getContents();
        int free = Arrays.asList(slots).indexOf(null);
        if (result == null || free < 0) {
            System.out.println("[craft " + p.getName() + "] " + (result == null ? "no recipe matches" : "inventory full"));
            return;
        }
        slots[free] = result;
        System.out.println("[craft " + p.getName() + "] slot " + free + ": " + result.getItemMeta().getDisplayName());
    }

    private static boolean matches(Recipe recipe, Material[] grid) {
        if (recipe instanceof ShapelessRecipe shapeless) {
            return shapeless.getIngredientList().stream().map(ItemStack::getType).sorted().toList()
                    .equals(Arrays.stream(grid).filter(Objects::nonNull).sorted().toList());
        }
        ShapedRecipe shaped = (ShapedRecipe) recipe;
        String[] shape = shaped.getShape();
        for (int i = 0; i < 9; i++) {
            // The shape is read from the grid's top-left corner, so a smaller recipe matches only
            // there and never mirrored, unlike crafting in the game, which accepts it at any
            // offset or flipped.
            char key = i / 3 < shape.length && i % 3 < shape[i / 3].length() ? shape[i / 3].charAt(i % 3) : ' ';
            ItemStack wanted = shaped.getIngredientMap().get(key);
            if (grid[i] != (wanted == null ? null : wanted.getType())) return false;
        }
        return true;
    }

    private void look(StandInPlayer p) {
        System.out.println("[look " + p.getName() + "] at " + p.getLocation() + ", balance "
                + economy.format(economy.getBalance(p)) + ", effects " + p.effects.keySet());
        ItemStack[] slots = p.getInventory().getContents();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) continue;
            CompassMeta meta = (CompassMeta) slots[i].getItemMeta();
            System.out.println("[look " + p.getName() + "] slot " + i + ": " + slots[i].getType() + " "
                    + meta.getDisplayName() + (meta.getLodestone() == null ? "" : ", lodestone " + meta.getLodestone()));
        }
        ItemStack off = p.getInventory().getItemInOffHand();
        if (off != null) System.out.println("[look " + p.getName() + "] off-hand: " + off.getType() + " " + off.getItemMeta().getDisplayName());
    }

    public void tick() {
        tick++;
        for (Task task : tasks) {
            if (task.next != tick) continue;
            if (task.period > 0) task.next += task.period;
            else tasks.remove(task);
            // The task runs on a pool thread, but the tick waits for it, so async tasks finish in
            // order within the tick, unlike Bukkit, where they run alongside the main thread.
            if (task.async) CompletableFuture.runAsync(task.run).join();
            else task.run.run();
        }
        players.values().forEach(StandInPlayer::tick);
    }

    public void callEvent(Event event) {
        for (Handler h : handlers) {
            if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
            if (h.info.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (ReflectiveOperationException e) {
                // A listener's exception stops the remaining handlers and reaches the caller,
                // unlike Bukkit, which logs it and goes on to the next handler.
                throw new IllegalStateException(e.getCause() == null ? e : e.getCause());
            }
        }
    }

    public String getVersion() { return "StandIn (MC: 1.21.4)"; }
    public String getBukkitVersion() { return "1.21.4-R0.1-SNAPSHOT"; }
    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players.values()); }

    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public int broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
        players.values().forEach(p -> p.received.add("[broadcast] " + message));
        return players.size();
    }

    public boolean addRecipe(Recipe recipe) { return recipes.add(recipe); }
    public BukkitScheduler getScheduler() { return this; }
    public PluginManager getPluginManager() { return this; }
    public ServicesManager getServicesManager() { return this; }

    /**
     * The owner is ignored, so any listener is accepted, whereas Bukkit throws when a plugin that
     * is not enabled registers listeners.
     */
    public void registerEvents(Listener listener, Plugin owner) {
        listeners.add(listener);
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null) handlers.add(new Handler(listener, method, info));
        }
        handlers.sort(Comparator.comparing(h -> h.info.priority()));
    }

    public void disablePlugin(Plugin target) {
        if (plugin != target) return;
        plugin = null;
        System.out.println("Disabling " + target.getName());
        target.onDisable();
        tasks.clear();
        handlers.clear();
        listeners.clear();
    }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // The provider is always this economy when it fits the type asked for, else null, whereas
        // Bukkit returns whichever provider was registered for that service.
        return service.isInstance(economy) ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }

    /**
     * The owning plugin is ignored here too, whereas Bukkit refuses tasks from a disabled plugin.
     */
    public BukkitTask runTask(Plugin owner, Runnable task) { return schedule(task, 0, 0, false); }

    public BukkitTask runTaskTimer(Plugin owner, Runnable task, long delay, long period) {
        return schedule(task, delay, period, false);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin owner, Runnable task, long delay, long period) {
        return schedule(task, delay, period, true);
    }

    private BukkitTask schedule(Runnable run, long delay, long period, boolean async) {
        Task task = new Task(run, delay, period, async);
        tasks.add(task);
        return task;
    }
}
