/*
 * Drives the SMPEX plugin through the scripted stub server. It checks what players and the console
 * print, and what is written to each player's YAML file under plugins/SMPEX/Users. Output is
 * captured once for the class and cleared before each script, so every assertion sees only its own
 * script's lines. All tests share one loaded plugin and one set of players, so each test joins
 * players whose names no other test uses.
 */
package plugins.levisnyder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.BeforeClass;
import org.junit.Test;

public class SMPEXTest {

    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeClass
    public static void start() throws Exception {
        // Redirected before load, so anything the plugin prints while enabling is captured too.
        System.setOut(new PrintStream(out, true));
        Bukkit.load();
    }

    /**
     * The buffer is reset first, so the result holds only the output of these lines, which run in
     * order.
     */
    static String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) Bukkit.run(line);
        return out.toString();
    }

    /**
     * A fresh Player gives the same UUID as the joined one, since the stub derives the UUID from
     * the name alone.
     */
    static Path file(String name) {
        return Path.of("plugins/SMPEX/Users", new Player(name).getUniqueId() + ".yml");
    }

    /**
     * Expects 16 nulls between slot 0 and slot 17, e.g. Cat, STONE 5, BREAD 2 gives "Cat opens
     * Backpack [STONE 5, null, ..., null, BREAD 2]".
     */
    static String backpack(String name, String slot0, String slot17) {
        return name + " opens Backpack [" + slot0 + ", null".repeat(16) + ", " + slot17 + "]\n";
    }

    @Test
    public void startMakesDataFolder() {
        assertTrue(new File("plugins/SMPEX/config.yml").isFile() && new File("plugins/SMPEX/Users").isDirectory());
    }

    @Test
    public void joinLoadsBackpackOfEighteenSlots() throws Exception {
        assertTrue(run("join Ann", "Ann /backpack").endsWith(backpack("Ann", "null", "null")));
        assertEquals("", Files.readString(file("Ann")));
        // The '18' entry lies past the last of the 18 slots and must not stop the other slots from
        // loading.
        Files.writeString(file("Cat"), "items: {'0': {type: STONE, amount: 5}, '17': {type: BREAD, amount: 2}, '18': {type: AIR, amount: 1}}");
        assertEquals(backpack("Cat", "STONE 5", "BREAD 2"), run("join Cat", "Cat /backpack"));
    }

    @Test
    public void backpackOpensOwnAndNothingForConsole() throws Exception {
        // Eve's new backpack must not show the stone Dan put in his.
        assertTrue(run("join Dan", "Dan /backpack", "put Dan 0 STONE 1", "join Eve", "Eve /backpack").endsWith(backpack("Eve", "null", "null")));
        assertEquals("", run("backpack"));
    }

    @Test
    public void homeSetThenGetGivesBlock() throws Exception {
        // Coordinates are floored to blocks: 10.5 gives 10 and -3.5 gives -4.
        assertTrue(run("join Fay", "tp Fay 10.5 70 -3.5", "Fay /home set", "tp Fay 0 0 0", "Fay /home get").endsWith("X: 10\n[Fay] Y: 70\n[Fay] Z: -4\n"));
    }

    @Test
    public void homeTeleportsOrSaysNone() throws Exception {
        assertTrue(run("join Gus", "Gus /home").endsWith("[Gus] No home location found...\n"));
        assertTrue(run("tp Gus 5 65 5", "Gus /home set", "tp Gus 1 2 3", "Gus /home").endsWith("Gus stands at Location[x=5.0, y=65.0, z=5.0]\n"));
    }

    @Test
    public void homeDeleteAndDelRemoveItAndOtherWordsDoNothing() throws Exception {
        run("join Hal");
        for (String word : new String[] {"delete", "del"}) {
            assertTrue(run("Hal /home set", "Hal /home " + word, "Hal /home get").endsWith("deleted...\n[Hal] No home location found...\n"));
        }
        // An unknown word like go keeps the home, and Z is 0 because join places players at 0, 64,
        // 0.
        assertTrue(run("Hal /home set", "Hal /home go", "Hal /home get").endsWith("Z: 0\n"));
    }

    @Test
    public void quitSavesBackpack() throws Exception {
        run("join Jo", "Jo /backpack", "put Jo 0 STONE 5", "put Jo 1 BREAD 3", "put Jo 2 AIR 1", "quit Jo");
        // The AIR stack in slot 2 is not saved.
        assertEquals("items:\n  '0': {amount: 5, type: STONE}\n  '1': {amount: 3, type: BREAD}\n", Files.readString(file("Jo")));
        run("join Jo", "Jo /backpack", "take Jo 1", "put Jo 0 AIR 1", "quit Jo");
        // Taking an item or putting AIR clears that slot's entry.
        assertEquals("items: {}\n", Files.readString(file("Jo")));
    }

    @Test
    public void reloadKeepsBackpacksOfOnlinePlayers() throws Exception {
        run("join Kim", "Kim /backpack", "put Kim 17 BREAD 4");
        assertTrue(run("reload", "Kim /backpack").endsWith(backpack("Kim", "null", "BREAD 4")));
    }
}
