#!/usr/bin/env bash
# Starts the Eclipse IDE workbench with the plug-in: ./start.sh [WORKSPACE [PROGRAM ARGUMENTS...]]
# Builds first when the product is missing or older than the sources. Program arguments, such as
# project folders to import, go to the workbench's command line.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
ws=$(realpath -m "${1:-$HOME/workspace}")
shift || true
arch=$(uname -m); [ "$arch" = arm64 ] && arch=aarch64
product=$here/product/target/products/ide/linux/gtk/$arch
if [ ! -f "$product/configuration/config.ini" ] || \
   [ -n "$(find "$here/pom.xml" "$here/platform" "$here/plugin" "$here/stubs/src" "$here/stubs/META-INF" "$here/stubs/plugin.xml" "$here/product" \
           -path '*/target' -prune -o -newer "$product/configuration/config.ini" -type f -print -quit)" ]; then
	(cd "$here" && mvn -B -q verify -DskipTests)
fi

# The upload server's stand-in, on loopback, for the start-up upload of the user.
port=${UPLOAD_PORT:-18088}
java "$here/stubs/upload-server/UploadServer.java" "$port" "$HOME/.upload-server-users.properties" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.2; done

# Windows Explorer's stand-in prints here what it is given.
export EXPLORER_OUT=/proc/$$/fd/1
PATH=$here/stubs/bin:$PATH java -DuploadUser.url="http://127.0.0.1:$port/user" \
	-jar "$product"/plugins/org.eclipse.equinox.launcher_*.jar -showsplash -consoleLog -data "$ws" "$@"
