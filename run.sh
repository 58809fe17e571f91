#!/bin/sh
# Builds the stand-ins and the mod, then starts the game stand-in with the mod: "./run.sh" as the
# client (type chat lines, end with Ctrl-D), "./run.sh server" as a dedicated server. Game folder: run/.
set -e
cd "$(dirname "$0")"
mvn -q -B -f stubs/pom.xml install
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath
exec java -cp "target/classes:$(cat target/classpath)" net.minecraftforge.fml.loading.GameLauncher \
    "${1:-client}" me.eldalio.easydiscordrichpresence.EDRP run
