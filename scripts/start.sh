#!/bin/bash
# Starts the app under Robolectric, its host here, against the backend stand-in on 127.0.0.1:
# App, then the launcher MainActivity and the screens it opens. Writes target/screen.png and prints
# the texts on the screen.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 scripts/prepare.py
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
