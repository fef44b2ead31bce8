#!/usr/bin/env bash
# Starts the MIDlet in the MicroEmulator phone window, with the two stand-ins from stubs/:
# the phone camera (javax.microedition.media, ahead of microemu's on the classpath) and the
# share server (share.ShareServer on loopback, reached through the HTTP proxy properties).
# LOCALE=he-IL starts it in Hebrew; SETTINGS=file uses that settings.ini instead of the shipped one.
set -eu
cd "$(dirname "$0")"
mvn -q -B -DskipTests compile
cp="target/classes:$(cat target/classpath.txt)"
if [ -n "${SETTINGS:-}" ]; then
  mkdir -p target/settings
  cp "$SETTINGS" target/settings/settings.ini
  cp="target/settings:$cp"
fi

# The phone's photo folder: file:///photos/ is this folder to MicroEmulator's FileConnection.
mkdir -p "$HOME/.microemulator/filesystem/photos" target/uploads
java -cp "$cp" share.ShareServer 0 target/uploads > target/share-server.log &
server=$!
trap 'kill $server' EXIT
until port=$(sed -n 's/.*127\.0\.0\.1:\([0-9]*\).*/\1/p' target/share-server.log) && [ -n "$port" ]; do
  sleep 0.2
done

java -cp "$cp" -Duser.home="$HOME" \
  -Dmicroedition.locale="${LOCALE:-en-US}" \
  -Dsupports.video.capture=true \
  -Dvideo.snapshot.encodings="encoding=jpeg encoding=png" \
  -Dfileconn.dir.photos=file:///photos/ \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" \
  ${CAMERA_SIZES:+-Dcamera.snapshot.sizes=$CAMERA_SIZES} \
  org.microemu.app.Main --appclassloader system impl.MainMIDLET
