#!/bin/sh
# Stand-in server for the app's servers (app server /app/…, device server /equipment/…, picture hosts, report server hook).
# Compiles stubs/server/src into stubs/server/classes and runs it in the foreground on 127.0.0.1:9980,80,9982.
# Extra JVM options (e.g. -Dfarmserver.ports=19980,18080,19982) can be passed in JAVA_OPTS.
set -e
cd "$(dirname "$0")/../.."
GSON="${GSON:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar}"
[ -f "$GSON" ] || { echo "run.sh: gson jar not found at $GSON (set GSON=...)" >&2; exit 1; }
mkdir -p stubs/server/classes
javac -encoding UTF-8 -nowarn -cp "$GSON" -d stubs/server/classes stubs/server/src/farmserver/*.java
exec java $JAVA_OPTS -Dfile.encoding=UTF-8 -cp "$GSON:stubs/server/classes" farmserver.Main "$@"
